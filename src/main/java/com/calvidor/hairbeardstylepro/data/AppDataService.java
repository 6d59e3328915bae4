/*
 * Runs as a started service that, as soon as it is created, uses a Volley queue to POST the device
 * id and this app's package name as JSON to the server's getappdata endpoint. The response's
 * payload holds three arrays under the keys huj, edc and okn. They are kept in fields and decoded
 * one per DecodeLatestData task, and each task starts the next from onPostExecute. Decoded entries
 * are appended to the static lists in AppRepository, which the screens read. The service stops
 * itself after the last section, on a malformed response or on any request error.
 */
package com.calvidor.hairbeardstylepro.data;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataService extends Service {

    public String CurveMastersuccess = "1";
    public static String name = "", email = "";
    String TodayTrandingSuccess;
    String AppDataSuccess;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Set in onResponse before the first decode task starts; onPostExecute later reads the edc and
     * okn arrays to launch their tasks.
     */
    JSONArray jsonAllApp, jsonWithBanner, jsonWithoutBanner;
    /**
     * Created in onCreate and stopped in onDestroy.
     */
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    /**
     * JSON text that getData builds before the request is queued and that getBody returns as the
     * request body.
     */
    String requestBody;
    private static final String TAG_REQUEST = "MY_TAG";
    JSONArray jsonGifData;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        // The queue must exist before getData runs, because getData adds the request to it.
        mVolleyQueue = Volley.newRequestQueue(this);
        // getData only queues the request; the rest of the work happens in Volley's callbacks
        // after onCreate returns.
        getData();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        // Stopping the queue means a response that arrives after this point is not delivered to
        // the listeners.
        mVolleyQueue.stop();
        stopSelf();
    }


    private void getData() {

        String url = AppRepository.PreviewURL + "/index.php/api/getappdata";

        try {
            // If put or toString throws, the empty catch swallows it and requestBody keeps its
            // previous value, which is null on first creation.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("devid", AppRepository.devidId);
            jsonBody.put("packname", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception E) {
        }

        // The URL goes through Uri.Builder without added parameters, so the request is sent to the
        // concatenated address unchanged.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // The request gets null as its JSON body; the body actually sent comes from the getBody
        // override below.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A missing payload or a missing key among the three throws JSONException,
                    // caught below, and the service stops without decoding anything.
                    JSONObject payload = response.getJSONObject("payload");
                    jsonAllApp = payload.getJSONArray("huj");
                    jsonWithBanner = payload.getJSONArray("edc");
                    jsonWithoutBanner = payload.getJSONArray("okn");

                    new DecodeLatestData(jsonAllApp, "huj").execute();

                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // For a server error that carries a response body, the bytes are decoded with the
                // charset from the response headers and parsed as JSON; decode and parse failures
                // are printed.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        JSONObject obj = new JSONObject(res);
                        Log.e("", "");
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // Every error type ends the same way: the service stops and the shared lists stay
                // as they were.
                stopSelf();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // A null requestBody sends no body; otherwise the JSON text is sent as UTF-8
                    // bytes, matching the content type above.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        // Waits 30000 ms per attempt and uses Volley's default retry count and backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets queued requests be cancelled as a group by tag.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Decodes one payload section, chosen by the type string, on a background thread into
     * AppRepository's static lists, then decides on the main thread what runs next.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr, jsonArraySticker, jsonArrayABC;
        String type;

        public DecodeLatestData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... aurl) {

            try {

                // huj entries go to both allAppsArrayList and commonAllAppsArrayList; the common
                // item gets an empty last field.
                if (type.equalsIgnoreCase("huj")) {
                    try {
                        // Every field is read with getString, so an entry missing any key throws.
                        // The catch below then ends this section and keeps the entries added
                        // before it.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObject = jsonArr.getJSONObject(i);
                            AppRepository.allAppsArrayList.add(new AppItem(
                                    jsonObject.getString("Id"),
                                    jsonObject.getString("AppName"),
                                    jsonObject.getString("PackageName"),
                                    jsonObject.getString("ShortDiscription"),
                                    jsonObject.getString("Logo"),
                                    jsonObject.getString("Icon"),
                                    jsonObject.getString("PromoBanner"),
                                    jsonObject.getString("Views"),
                                    jsonObject.getString("Downloads")));

                            AppRepository.commonAllAppsArrayList.add(new CommonAppItem(
                                    jsonObject.getString("Id"),
                                    jsonObject.getString("AppName"),
                                    jsonObject.getString("PackageName"),
                                    jsonObject.getString("ShortDiscription"),
                                    jsonObject.getString("Logo"),
                                    jsonObject.getString("Icon"),
                                    jsonObject.getString("PromoBanner"),
                                    jsonObject.getString("Views"),
                                    jsonObject.getString("Downloads"),
                                    ""));
                        }
                        // Logs the id of the last entry; with an empty array the index is -1, so
                        // the lookup throws and the same catch prints it.
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("huj ", " :: " + jObj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (type.equalsIgnoreCase("edc")) {
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObject = jsonArr.getJSONObject(i);
                            // edc entries, which also carry AcName, go only to
                            // withBannersArrayList and not to the common list.
                            AppRepository.withBannersArrayList.add(new BannerAppItem(
                                    jsonObject.getString("Id"),
                                    jsonObject.getString("AcName"),
                                    jsonObject.getString("AppName"),
                                    jsonObject.getString("PackageName"),
                                    jsonObject.getString("ShortDiscription"),
                                    jsonObject.getString("Logo"),
                                    jsonObject.getString("Icon"),
                                    jsonObject.getString("PromoBanner"),
                                    jsonObject.getString("Views"),
                                    jsonObject.getString("Downloads")));


                        }
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("edc ", " :: " + jObj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("okn")) {
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObject = jsonArr.getJSONObject(i);
                            // okn entries go to withoutBannersArrayList and to
                            // commonAllAppsArrayList. In the common item the banner field is empty
                            // and AcName fills the last field, the slot that huj entries leave
                            // empty.
                            AppRepository.withoutBannersArrayList.add(new AppItemNoBanner(
                                    jsonObject.getString("Id"),
                                    jsonObject.getString("AcName"),
                                    jsonObject.getString("AppName"),
                                    jsonObject.getString("PackageName"),
                                    jsonObject.getString("ShortDiscription"),
                                    jsonObject.getString("Logo"),
                                    jsonObject.getString("Icon"),
                                    jsonObject.getString("Views"),
                                    jsonObject.getString("Downloads")));

                            AppRepository.commonAllAppsArrayList.add(new CommonAppItem(
                                    jsonObject.getString("Id"),
                                    jsonObject.getString("AppName"),
                                    jsonObject.getString("PackageName"),
                                    jsonObject.getString("ShortDiscription"),
                                    jsonObject.getString("Logo"),
                                    jsonObject.getString("Icon"),
                                    "",
                                    jsonObject.getString("Views"),
                                    jsonObject.getString("Downloads"),
                                    jsonObject.getString("AcName")));

                        }
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("okn ", " :: " + jObj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                // Runs whether or not decoding failed, so this message does not mean any entries
                // were added.
                Log.e("Insert ", "Data Success");
            }
            return null;
        }

        // Sections are decoded one after another: "huj", then "edc", then "okn".
        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread after doInBackground returns, so the next
            // section's task starts only once this section's entries are in the lists.
            super.onPostExecute(result);

            if (type.equalsIgnoreCase("huj")) {
                new AppDataService.DecodeLatestData(jsonWithBanner, "edc").execute();
            } else if (type.equalsIgnoreCase("edc")) {
                new AppDataService.DecodeLatestData(jsonWithoutBanner, "okn").execute();
            } else if (type.equalsIgnoreCase("okn")) {
                Log.e("All App", "" + AppRepository.allAppsArrayList.size());
                Log.e("Without Banner", "" + AppRepository.withoutBannersArrayList.size());
                Log.e("With Banner", "" + AppRepository.withBannersArrayList.size());

                // Reverses three lists relative to the server's order; withBannersArrayList keeps
                // the server's order.
                Collections.reverse(AppRepository.allAppsArrayList);
                Collections.reverse(AppRepository.withoutBannersArrayList);
                Collections.reverse(AppRepository.commonAllAppsArrayList);

                // Stopping here ends the service once all three sections have been decoded.
                AppDataService.this.stopSelf();
            } else {
                // Any other type also stops the service, so an unknown type ends the chain.
                AppDataService.this.stopSelf();
            }
        }
    }

}
