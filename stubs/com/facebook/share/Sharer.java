// Stand-in for the Facebook SDK's com.facebook.share.Sharer (not served by any registry): only the
// result type that share callbacks are typed with.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
