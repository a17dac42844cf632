package com.zaltenia.zaltenia.utils;

// Empty marker interface.
public interface ActionMarker {
}
