/*
 * Sends a push notification by posting a JSON message to the Firebase Cloud Messaging send
 * endpoint through Volley. doInBackground builds a POST request whose headers, body and content
 * type come from overridden StringRequest methods. It then hands the request to one static queue
 * that every instance shares. The caller passes three strings: the target token, the message text
 * and a name added to the title. The response or error is only logged, and nothing comes back to
 * the caller.
 */
package com.project.baby.name.firebasedata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.project.baby.name.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SendNotification extends AsyncTask<String,Void,Void> {
    @SuppressLint("StaticFieldLeak")
    private Context context;
    // one queue for every send: each queue keeps its own threads
    private static RequestQueue requestQueue;
    public SendNotification(Context context){
        this.context = context;
    }
    @Override
    protected Void doInBackground(final String... strings) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://fcm.googleapis.com/fcm/send",
                response -> Log.d("Notification Responses",response),
                error -> Log.d("Notification Response",error.getMessage()+" ")){
            @Override
            public Map<String, String> getHeaders(){
                Map<String,String> header = new HashMap<>();
                // The Authorization value is read from a string resource through the stored
                // context when Volley asks for the headers.
                header.put("Authorization",context.getString(R.string.auth_key));
                header.put("Content-Type","application/json");
                return header;
            }
            @Override
            public byte[] getBody(){
                String body = "{ \n" +
                        "\"to\": "+JSONObject.quote(strings[0])+", \n" +
                        "     \"notification\": \n" +
                        "       { \"body\": "+JSONObject.quote(strings[1])+",\n" +
                        "       \"title\":"+JSONObject.quote(" New Name "+strings[2])+",\n" +
                        "       \"image\":\" https://notifications.example/babyname/Notification2.png\",\n" +
                        "       \"sound\":\"default\"\n" +
                        "         } \n" +
                        "}";
                return body.getBytes();
            }
            @Override
            public String getBodyContentType(){
                return "application/json; charset=utf-8";
            }
        };
        // The queue is built lazily from the application context rather than the passed one, so
        // the static field keeps no screen alive.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        requestQueue.add(stringRequest);
        return null;
    }

}
