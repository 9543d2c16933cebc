/*
 * Serves the server status as pretty-printed JSON: each request asks the injected provider for a
 * fresh object, and Jackson writes it straight to the response writer.
 */
package com.cyrinor.adapter.eureka.internal.servlet;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet provides the endpoint for the manual look on the appservers status.
 */
public class AppServerStatusServlet extends HttpServlet
{
    @Inject
    ObjectMapper objectMapper;

    @Inject
    AppServerStatusProvider appServerStatusProvider;

    /**
     * Because service itself is overridden, every HTTP method gets this same output, not only GET.
     */
    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp)
                    throws ServletException, IOException
    {
        objectMapper.writerWithDefaultPrettyPrinter()
                        .writeValue(resp.getWriter(), appServerStatusProvider.get());
    }
}
