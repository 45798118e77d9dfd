/*
 * An empty marker interface that declares no members, so implementing it adds no behavior.
 */
package com.renvozo.ad.utils;

public interface UnProguard {
}
