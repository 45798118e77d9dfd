/*
 * Declares no members, so it holds no resource values itself.
 */
package unnamed;

public final class FeedbackResourceRoot {
}
