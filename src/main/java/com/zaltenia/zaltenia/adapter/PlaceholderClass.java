/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zaltenia.zaltenia.adapter;

class PlaceholderClass {
}
