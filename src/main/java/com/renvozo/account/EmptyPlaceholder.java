/*
 * Declares an empty package-private class with no members.
 */
package com.renvozo.account;

class EmptyPlaceholder {
}
