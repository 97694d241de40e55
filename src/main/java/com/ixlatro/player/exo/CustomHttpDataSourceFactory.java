/*
 * Builds a Media3 DataSource.Factory on top of one OkHttp client, so every data source it creates
 * shares that client's 10 s connect timeout, 30 s read timeout and redirect following, including
 * redirects that switch between HTTP and HTTPS. When allowInsecureConnections is set, create also
 * gives the client the socket factory and trust manager built by the two private helpers, plus a
 * hostname verifier. The user agent is derived from the application context.
 */
package com.ixlatro.player.exo;

import android.content.Context;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class CustomHttpDataSourceFactory {

    /**
     * Returns a new factory on each call and caches nothing, so each caller gets its own
     * OkHttpClient.
     */
    public static DataSource.Factory create(Context context, boolean allowInsecureConnections) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true);

        // Skip certificate and hostname checks if allowInsecureConnections is true
        if (allowInsecureConnections) {
            okHttpClientBuilder
                    .sslSocketFactory(createInsecureSslSocketFactory(), createInsecureTrustManager())
                    .hostnameVerifier((hostname, session) -> true);
        }

        // Building the client here fixes its settings; data sources from the returned factory
        // cannot change timeouts or TLS handling afterwards.
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // Util.getUserAgent combines the application info's name field with the package version
        // and Android release into the header value.
        return new OkHttpDataSource.Factory(okHttpClient)
                .setUserAgent(Util.getUserAgent(context, context.getApplicationInfo().name));
    }

    private static SSLSocketFactory createInsecureSslSocketFactory() {
        try {
            // Create a trust manager that does not validate certificates
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the SecureRandom seeds the
            // context.
            sslContext.init(null, new TrustManager[]{createInsecureTrustManager()}, new SecureRandom());

            // Return the socket factory that ignores SSL certificate validation
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Checked failures from getInstance or init are wrapped unchecked, so create throws to
            // its caller instead of returning a factory.
            throw new RuntimeException(e);
        }
    }

    private static X509TrustManager createInsecureTrustManager() {
        return new X509TrustManager() {

            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {

            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {

            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }
}
