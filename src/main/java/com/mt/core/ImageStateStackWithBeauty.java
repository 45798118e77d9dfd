/*
 * Adds nothing to ImageStateStack and behaves exactly like it.
 */
package com.mt.core;

public class ImageStateStackWithBeauty extends ImageStateStack {
}
