/*
 * Turns exceptions thrown by controllers into ExceptionMessageFormat bodies, each with a
 * three-part dotted code, a message and a null url. Spring picks the handler whose declared type
 * is nearest to the thrown exception, so RestException reaches its own handler and not the one for
 * this package's Exception, and java.lang.Exception takes whatever remains. Validation, constraint
 * and upload-size failures all answer 406; the package's exceptions answer 400 or the status they
 * report. The class is abstract, so Spring can only use it through a concrete subclass.
 */
package com.garletec.common.exception;

import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.lang.Nullable;
import org.springframework.util.Assert;
import org.springframework.validation.DataBinder;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.support.WebExchangeBindException;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.multipart.MaxUploadSizeExceededException;

@ControllerAdvice
public abstract class ExceptionAdvisor {


    private static final Logger log = LoggerFactory
            .getLogger(ExceptionAdvisor.class);


    /**
     * Exception here is this package's Exception, not java.lang.Exception. For getCode() "E1" the
     * code becomes "E1.E1.400 BAD_REQUEST", because HttpStatus prints as value and name.
     */
    @ExceptionHandler(Exception.class)
    public ResponseEntity<Object> handleAspireException(final Exception ex) {
        return new ResponseEntity<>(
                ExceptionMessageFormat.builder()
                        .code(String.format("%s.%s.%s",
                                ex.getCode(),
                                ex.getCode(),
                                HttpStatus.BAD_REQUEST))
                        .message(ex.getMessage())
                        .url(null)
                        .build(),
                new HttpHeaders(),
                HttpStatus.BAD_REQUEST);
    }

    /**
     * The status frames the code: status 404 with code "X" gives "404 NOT_FOUND.X.404 NOT_FOUND".
     * The body message is the display message, which getRestErrorMessage turns into "" when it is
     * null, and the response uses the exception's own status.
     */
    @ExceptionHandler(RestException.class)
    public ResponseEntity<Object> handleAspireRestException(final RestException ex) {
        return new ResponseEntity<>(
                ExceptionMessageFormat.builder()
                        .code(String.format("%s.%s.%s",
                                ex.status(),
                                ex.getCode(),
                                ex.status()))
                        .message(ex.getRestErrorMessage().getDisplayMessage())
                        .url(null)
                        .build(),
                new HttpHeaders(),
                ex.status());
    }

    /**
     * Applies to every binder created in the controllers this advice covers, so binding writes
     * fields directly and does not go through setters.
     */
    @InitBinder
    private void activateDirectFieldAccess(DataBinder dataBinder) {
        dataBinder.initDirectFieldAccess();
    }

    /**
     * The stack trace is logged, but the client gets only the fixed code "200 OK.200 OK.406
     * NOT_ACCEPTABLE" and a generic message, with no field errors.
     */
    @Nullable
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public final ResponseEntity<Object> handleException(MethodArgumentNotValidException ex, WebRequest request) {
        log.error("MethodArgumentNotValidException", ex);
        return new ResponseEntity<>(
                ExceptionMessageFormat.builder()
                        .code(String.format("%s.%s.%s", HttpStatus.OK, HttpStatus.OK, HttpStatus.NOT_ACCEPTABLE))
                        .message("Data validation error")
                        .url(null)
                        .build(),
                new HttpHeaders(),
                HttpStatus.NOT_ACCEPTABLE);
    }

    /**
     * Bind failures reported as WebExchangeBindException get the same logging and the same fixed
     * 406 response.
     */
    @ExceptionHandler(WebExchangeBindException.class)
    @Nullable
    public final ResponseEntity<Object> handleException(WebExchangeBindException ex) {
        log.error("WebExchangeBindException", ex);
        return new ResponseEntity<>(
                ExceptionMessageFormat.builder()
                        .code(String.format("%s.%s.%s", HttpStatus.OK, HttpStatus.OK, HttpStatus.NOT_ACCEPTABLE))
                        .message("Data validation error")
                        .url(null)
                        .build(),
                new HttpHeaders(),
                HttpStatus.NOT_ACCEPTABLE);
    }

    /**
     * The exception itself is not logged. The 2.5MB figure appears only in the text and is not
     * read from any setting here.
     */
    @Nullable
    @ExceptionHandler(MaxUploadSizeExceededException.class)
    public final ResponseEntity<Object> handleException(MaxUploadSizeExceededException ex) {
        log.error("ImageSizeException: Image size should be at most up to 2.5MB");
        return new ResponseEntity<>(
                ExceptionMessageFormat.builder()
                        .code(String.format("%s.%s.%s", HttpStatus.OK, HttpStatus.OK, HttpStatus.NOT_ACCEPTABLE))
                        .message("Image size should be at most up to 2.5MB")
                        .url(null)
                        .build(),
                new HttpHeaders(),
                HttpStatus.NOT_ACCEPTABLE);
    }

    /**
     * Fallback for any exception that no narrower handler matches; the exception's own message,
     * which may be null, is sent to the client with 406.
     */
    @ExceptionHandler(java.lang.Exception.class)
    @Nullable
    public final ResponseEntity<Object> handleGeneralException(java.lang.Exception ex) {
        log.error("GeneralException", ex);
        return new ResponseEntity<>(
                ExceptionMessageFormat.builder()
                        .code(String.format("%s.%s.%s", HttpStatus.OK, HttpStatus.OK, HttpStatus.NOT_ACCEPTABLE))
                        .message(ex.getMessage())
                        .url(null)
                        .build(),
                new HttpHeaders(),
                HttpStatus.NOT_ACCEPTABLE);
    }

    /**
     * Method-level constraint violations get the fixed validation response and are not logged.
     */
    @Nullable
    @ExceptionHandler(ConstraintViolationException.class)
    public final ResponseEntity<Object> handleIdPattern(ConstraintViolationException ex) {
        return new ResponseEntity<>(
                ExceptionMessageFormat.builder()
                        .code(String.format("%s.%s.%s", HttpStatus.OK, HttpStatus.OK, HttpStatus.NOT_ACCEPTABLE))
                        .message("Data validation error")
                        .url(null)
                        .build(),
                new HttpHeaders(),
                HttpStatus.NOT_ACCEPTABLE);
    }


    /**
     * Builds text such as "Validation failed 2 error(s): [e1] [e2] " with a trailing space;
     * Assert.state throws IllegalStateException when no method parameter is present.
     */
    private String getMessage(WebExchangeBindException ex) {
        MethodParameter parameter = ex.getMethodParameter();
        Assert.state(parameter != null, "No MethodParameter");
        StringBuilder sb = new StringBuilder("Validation failed ").
                append(ex.getBindingResult().getErrorCount()).append(" error(s): ");

        for (ObjectError error : ex.getBindingResult().getAllErrors()) {
            sb.append("[").append(error).append("] ");
        }
        return sb.toString();
    }

    /**
     * Same text for MethodArgumentNotValidException, whose parameter is read through getParameter.
     */
    private String getMessage(MethodArgumentNotValidException ex) {
        MethodParameter parameter = ex.getParameter();
        Assert.state(parameter != null, "No MethodParameter");
        StringBuilder sb = new StringBuilder("Validation failed ").
                append(ex.getBindingResult().getErrorCount()).append(" error(s): ");

        for (ObjectError error : ex.getBindingResult().getAllErrors()) {
            sb.append("[").append(error).append("] ");
        }
        return sb.toString();
    }
}
