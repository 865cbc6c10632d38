/*
 * Sends HTTP calls through the Volley request queue from VolleyMySingleton and hands each reply
 * body or failure message to one VolleyResponseCallback. The public methods build a form, GET,
 * raw-body or multipart request. Most of them show the shared ProgressDialogHandler first,
 * depending on the isProgressBarHidden flag or on an explicit argument. Every request passes
 * through addToQueue, which sets a 30-second timeout with no retries and turns caching off.
 * Whichever listener fires hides the spinner before calling the callback, so the spinner is hidden
 * even for calls that never showed it.
 */
package com.mitenix.android.volleynetworkopreation;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.mitenix.android.R;
import com.mitenix.android.helper.progressbar.ProgressDialogHandler;
import com.mitenix.android.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's calls to its server and to the web services it uses, on Volley: form posts, gets,
 * raw-body posts and multipart uploads. The reply body goes to the VolleyResponseCallback as a
 * String (onResponse), a failure as its message (onError). While a call runs, a "loading" spinner
 * is shown unless the caller asked for none.
 */
public class VolleyNetworkOperations {

    private static final String TAG = "VolleyNetworkOperations";
    /**
     * Used as the per-attempt timeout; with the retry count of 0 set in addToQueue, a request
     * fails after one 30-second attempt.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * Form field name under which the file part is sent in a multipart upload.
     */
    private static final String FILE_PART_NAME = "uploadedfile";

    private final Context mContext;
    private final VolleyResponseCallback mCallback;
    private final boolean isProgressBarHidden;
    public ProgressDialogHandler progressDialogHandler;

    /** The context itself receives the responses. */
    public VolleyNetworkOperations(Context context) {
        // The context must implement VolleyResponseCallback, or this cast throws
        // ClassCastException.
        this(context, (VolleyResponseCallback) context);
    }

    public VolleyNetworkOperations(Context context, VolleyResponseCallback callback) {
        // The spinner is shown by default.
        this(context, callback, false);
    }

    /**
     * @param isProgressBarHidden true when the caller shows its own progress (or has no window),
     *                            so no spinner is shown for these calls
     */
    public VolleyNetworkOperations(Context context, VolleyResponseCallback callback, boolean isProgressBarHidden) {
        this.mContext = context;
        this.mCallback = callback;
        this.isProgressBarHidden = isProgressBarHidden;
        this.progressDialogHandler = new ProgressDialogHandler(context);
    }

    public ProgressDialogHandler getProgressDialogHandler() {
        return progressDialogHandler;
    }

    /** Posts the fields as a form, with the loading spinner. */
    public void pOST_METHOD(Context context, String url, final Map<String, String> params) {
        if (!isProgressBarHidden) {
            progressDialogHandler.show();
        }
        postForm(context, url, params);
    }

    /** Posts the fields as a form, without a spinner. */
    public void pOST_METHODNoProgressBar(Context context, String url, final Map<String, String> params) {
        // Never shows the spinner, whatever isProgressBarHidden says, though the listeners still
        // call hide when the reply arrives.
        postForm(context, url, params);
    }

    public void get_METHOD(Context context, String url) {
        if (!isProgressBarHidden) {
            progressDialogHandler.show();
        }
        Utils.printLog(TAG, "GET " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener(), errorListener());
        addToQueue(context, request);
    }

    /** Posts an XML document to the background-check service. */
    public void postMethodBackgroundCheck(Context context, String url, String xmlData) {
        // postRaw shows the spinner unless isProgressBarHidden is set.
        postRaw(context, url, xmlData, "text/xml; charset=utf-8");
    }

    /** Posts a JSON document to the identity-check service. */
    public void postMethodIdentityBackgroundCheck(Context context, String url, String jsonData) {
        postRaw(context, url, jsonData, "application/json; charset=utf-8");
    }

    /**
     * Uploads the bitmap as a JPEG file named fileName, with the form fields beside it.
     *
     * @param isShowProgress    whether the spinner is shown while it uploads
     * @param isShowErrorMessage whether a failed upload is told to the user
     */
    public void uploadImageOnServerWebServiceCall(String url, String fileName, Bitmap bitmap, Map<String, String> params,
                                                  boolean isShowProgress, final boolean isShowErrorMessage) {
        // A null bitmap is reported through onError at once, before any spinner is shown or any
        // request is queued.
        if (bitmap == null) {
            mCallback.onError("No image to upload");
            return;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 90; the whole compressed image is held in memory until it is sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        // Depends only on isShowProgress, not on the isProgressBarHidden flag given to the
        // constructor.
        if (isShowProgress) {
            progressDialogHandler.show();
        }
        upload(url, fileName, "image/jpeg", outputStream.toByteArray(), params, isShowErrorMessage);
    }

    /** Uploads the audio file at filePath under the name fileName, with the form fields beside it. */
    public void uploadAudioOnServerWebServiceCall(String url, String fileName, String filePath, Map<String, String> params) {
        byte[] content;
        try {
            // The whole file is read into memory. A missing or unreadable file is reported through
            // onError before the spinner is shown.
            content = readFile(new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
            mCallback.onError(e.getMessage());
            return;
        }
        if (!isProgressBarHidden) {
            progressDialogHandler.show();
        }
        // A failed audio upload never shows a toast; the caller only hears of it through onError.
        upload(url, fileName, "audio/3gpp", content, params, false);
    }

    private void postForm(Context context, String url, final Map<String, String> params) {
        Utils.printLog(TAG, "POST " + url + " " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, listener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Called by Volley when it builds the body, so it reads the map as it is at send
                // time, not at the time of this call.
                return withoutNullValues(params);
            }
        };
        addToQueue(context, request);
    }

    private void postRaw(Context context, String url, final String body, final String contentType) {
        if (!isProgressBarHidden) {
            progressDialogHandler.show();
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, listener(), errorListener()) {
            @Override
            public String getBodyContentType() {
                return contentType;
            }

            @Override
            public byte[] getBody() {
                try {
                    // Sent as UTF-8 to match the charset named in the content type. A null body
                    // gives a request with no body.
                    return body == null ? null : body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        };
        addToQueue(context, request);
    }

    private void upload(String url, String fileName, String fileType, byte[] content, Map<String, String> params,
                        final boolean isShowErrorMessage) {
        Utils.printLog(TAG, "UPLOAD " + url + " " + fileName + " " + params);
        MultipartRequest request = new MultipartRequest(url, withoutNullValues(params), fileName, fileType, content,
                listener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialogHandler.hide();
                if (isShowErrorMessage) {
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
                mCallback.onError(messageOf(error));
            }
        });
        // Uses the constructor's context, not one passed in by the caller.
        addToQueue(mContext, request);
    }

    private Response.Listener<String> listener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response " + response);
                // Hides before the callback, so the callback may start a new call that shows the
                // spinner again.
                progressDialogHandler.hide();
                mCallback.onResponse(response);
            }
        };
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.printLog(TAG, "Error " + messageOf(error));
                progressDialogHandler.hide();
                mCallback.onError(messageOf(error));
            }
        };
    }

    private void addToQueue(Context context, Request<?> request) {
        // A retry count of 0 keeps Volley from resending a post whose first attempt timed out
        // after the server may already have acted on it.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // All requests share the one queue held by VolleyMySingleton.
        VolleyMySingleton.getInstance(context).addToRequestQueue(request);
    }

    private static String messageOf(VolleyError error) {
        if (error.networkResponse != null) {
            // When the server answered with an error status, only the code is passed on, for
            // example "HTTP 500", and the body is dropped.
            return "HTTP " + error.networkResponse.statusCode;
        }
        // With no reply and no message, the error class name is used instead, such as
        // "TimeoutError".
        return error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
    }

    private static Map<String, String> withoutNullValues(Map<String, String> params) {
        // Always a new map, so the caller's map is left unchanged, and a null map gives an empty
        // one.
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Nulls become empty strings. {"id": null} is sent as id= in a form, and in a
                // multipart body as an empty value rather than the text "null".
                result.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return result;
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream inputStream = new FileInputStream(file);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies 8192 bytes at a time until read returns -1 at the end of the file.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toByteArray();
        } finally {
            // Closes the file even when a read throws.
            inputStream.close();
        }
    }

    /** A multipart/form-data post: the form fields, then one file part. */
    private static class MultipartRequest extends Request<String> {

        /**
         * Fixed when the request is built, so the content type header and every separator in the
         * body use the same boundary.
         */
        private final String boundary = "----MitenixBoundary" + System.currentTimeMillis();
        private final Map<String, String> params;
        private final String fileName;
        private final String fileType;
        private final byte[] content;
        private final Response.Listener<String> listener;

        MultipartRequest(String url, Map<String, String> params, String fileName, String fileType, byte[] content,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.params = params;
            this.fileName = fileName;
            this.fileType = fileType;
            this.content = content;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // One part per form field, each opened by the boundary line with its value after a
                // blank line.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                    body.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                    body.write((entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
                body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                // The file part comes last, under FILE_PART_NAME, with the caller's file name and
                // MIME type.
                body.write(("Content-Disposition: form-data; name=\"" + FILE_PART_NAME + "\"; filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
                body.write(("Content-Type: " + fileType + "\r\n\r\n").getBytes("UTF-8"));
                body.write(content);
                // The closing boundary has a trailing "--" that ends the body; the CRLF before it
                // separates the file bytes from the boundary.
                body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                return body.toByteArray();
            } catch (IOException e) {
                // getBody may only throw AuthFailureError, so a write failure is wrapped in one.
                throw new AuthFailureError(e.getMessage());
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes with the charset from the reply's Content-Type header, and uses UTF-8
                // when none is given.
                String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            // Passes the body to the shared success listener, which hides the spinner and calls
            // onResponse.
            listener.onResponse(response);
        }
    }
}
