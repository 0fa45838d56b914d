/*
 * Holds one process-wide Volley request queue and one network stack, both shared through static
 * fields. The static block builds and starts the queue the first time the class is used. It uses
 * the application context's cache directory, a disk cache of 20 MB and four network threads.
 * execute does not use the queue: it runs a request synchronously through the shared network.
 */
package com.pelvania.spy.manager.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.pelvania.utils.AppContextHolder;

import java.io.File;

public class NetworkQueue
{
    private static RequestQueue queue = null;
    private static BasicNetwork network = new BasicNetwork(new HurlStack());

    static
    {
        // 20*1024*1024 is 20,971,520 bytes. AppContextHolder must already hold a context when this
        // class is first touched.
        queue = createQueue(AppContextHolder.getContext().getCacheDir(), 20*1024*1024, 4);
        queue.start();
    }

    /**
     * The request runs on the calling thread, which blocks until the response arrives, and errors
     * come back as a thrown VolleyError instead of going to listeners.
     */
    public static NetworkResponse execute(Request request) throws VolleyError
    {
        return network.performRequest(request);
    }

    private static RequestQueue createQueue(File cacheDir, int maxDiskCacheBytes, int threadPoolSize)
    {
        // Each queue built here gets its own network stack, separate from the static one that
        // execute uses.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, maxDiskCacheBytes);
        RequestQueue requestQueue = new RequestQueue(diskBasedCache, network, threadPoolSize);
        requestQueue.start();

        return requestQueue;
    }
}
