/*
 * Matches Volley requests whose tag equals "INNERPULL"; calling equals on the literal keeps
 * untagged requests from throwing.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

final class InnerPullRequestFilter implements RequestQueue.RequestFilter {
    @Override
    public boolean apply(Request<?> request) {
        return "INNERPULL".equals(request.getTag());
    }
}
