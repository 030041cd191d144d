/*
 * An empty final class in the app package; it declares no constants or other members.
 */
package com.caltatec.convert2image;

public final class AppConstants {
}
