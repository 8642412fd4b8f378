// Stand-in for the ads library's AdRequest, which no registry reached here serves: a request
// carries nothing, since the stand-in ads never fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
