/*
 * Marker type with no fields or methods, so only its class identity carries meaning.
 */
package com.renvozo.template.event;

public class FeedbackReadedEvent {}
