package com.solrolin.epbwsc;

public class EpbWebServiceConsumer {

    // Kept for the web service calls; nothing in this module calls the service
    private static String webServiceUrl;

    public static void redirect(String webServiceUrl) {
        EpbWebServiceConsumer.webServiceUrl = webServiceUrl;
    }
}
