/*
 * An empty final class that declares no fields, methods or state.
 */
package com.caltatec.common;

public final class LibConstants {
}
