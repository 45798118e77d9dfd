/*
 * A checked exception for camera failures that declares no fields or constructors.
 */
package com.renvozo.camera;

public final class CameraException extends Exception {
}
