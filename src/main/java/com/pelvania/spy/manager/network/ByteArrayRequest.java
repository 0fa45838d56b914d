/*
 * A Volley POST request that hands the response body back as raw bytes. The constructor stores
 * form parameters and headers. Volley reads them through getParams and getHeaders when it builds
 * the call. On a reply, parseNetworkResponse pairs the body with a cache entry taken from the
 * response headers. Volley later passes that result through deliverResponse to the listener.
 */
package com.pelvania.spy.manager.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class ByteArrayRequest extends Request<byte[]>
{
    private final Response.Listener<byte[]> listener;
    private Map<String, String> params;
    private Map<String, String> headers;

    @Override
    protected void deliverResponse(byte[] response)
    {
        notifyListener(response);
    }

    public ByteArrayRequest(String url, Map<String, String> params,
                            Map<String, String> headers,
                            Response.Listener<byte[]> responseListener,
                            Response.ErrorListener errorListener)
    {
        super(Method.POST, url, errorListener);
        listener = responseListener;
        this.params = params;
        this.headers = headers;
        // Null maps are replaced by empty ones, so getParams and getHeaders never hand Volley a
        // null map.
        if (this.params == null)
            this.params = new HashMap<String, String>();
        if (this.headers == null)
            this.headers = new HashMap<String, String>();
    }

    @Override
    public Map<String, String> getParams()
    {
        return params;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return headers;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response)
    {
        // The body bytes pass through unchanged, and the cache entry is derived only from the
        // response's HTTP headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void notifyListener(byte[] bytes)
    {
        // A null listener is allowed, and the delivered bytes are then dropped.
        if(listener != null)
            listener.onResponse(bytes);
    }
}
