package cn.com.brinevik.mbank.xml;

import cn.com.landania.mbank.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the charge, e-shop, hui-life and keep-alive screens: GET (request, fetch) through
 * XmlParser.requestText; a transaction POST with one parameter (callService); the upload of an
 * image file as multipart/form-data (uploadFile). Each returns the reply text, or null when the
 * request fails.
 */
public final class XmlHttpClient {

    private static final String tag = "XmlHttpClient";

    private XmlHttpClient() {
    }

    public static String request(String url) {
        return XmlParser.requestText(url);
    }

    public static String fetch(String url) {
        return XmlParser.requestText(url);
    }

    /**
     * POST of {"TransId": transId, "title": title} to url (XmlParser.sendRequest).
     */
    public static String callService(String url, String transId, String title) {
        JSONObject json = new JSONObject();
        try {
            json.put("TransId", transId);
            json.put("title", title);
        } catch (JSONException e) {
            AppLog.error(tag, e.getMessage(), e);
        }
        return XmlParser.sendRequest(url, json.toString());
    }

    /**
     * POST of the file as the multipart/form-data part "file" (with its file name) to url, on the
     * shared session client.
     */
    public static String uploadFile(String url, String filePath) {
        try {
            File file = new File(filePath);
            String boundary = "----MBankBoundary" + System.currentTimeMillis();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            HttpPost post = new HttpPost(url);
            ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
            entity.setContentType("multipart/form-data; boundary=" + boundary);
            post.setEntity(entity);
            HttpResultHolder holder = XmlParser.execute(post);
            return (holder.statusCode == HttpStatus.SC_OK) ? holder.message : null;
        } catch (IOException e) {
            AppLog.error(tag, "upload error", e);
            return null;
        } catch (RuntimeException e) {
            AppLog.error(tag, "upload error", e);
            return null;
        }
    }
}
