package engine.app.request.model;

/** Parameters of a request besides its payload; the push requests carry none. */
public class RequestParams {
}
