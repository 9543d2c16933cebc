// Stand-in for the host's REST exception: a status and message that the REST container answers with.
package com.cyrinor.component.rest.capi;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class RestException extends WebApplicationException
{
    private static final long serialVersionUID = 1L;

    private Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
    private String message;

    public RestException badRequest()
    {
        status = Response.Status.BAD_REQUEST;
        return this;
    }

    public RestException message(String message)
    {
        this.message = message;
        return this;
    }

    @Override
    public String getMessage()
    {
        return message;
    }

    @Override
    public Response getResponse()
    {
        return Response.status(status).type(MediaType.TEXT_PLAIN).entity(message == null ? "" : message).build();
    }
}
