package unnamed;

import com.android.volley.Request;

final class InnerPullRequestFilter implements lm {
    @Override
    public boolean a(Request<?> request) {
        return "INNERPULL".equals(request.b());
    }
}
