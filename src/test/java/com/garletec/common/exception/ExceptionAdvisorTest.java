/*
 * Drives ExceptionAdvisor through MockMvc. Failing offers one endpoint per kind of failure, and
 * the tests pin the status, code and message of the JSON body the advice writes. The empty Advisor
 * subclass brings the advice into the web slice alongside that controller.
 */
package com.garletec.common.exception;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Set;
import javax.validation.ConstraintViolationException;
import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MaxUploadSizeExceededException;

@WebMvcTest
@Import({ExceptionAdvisorTest.Advisor.class, ExceptionAdvisorTest.Failing.class})
class ExceptionAdvisorTest {

    static class Advisor extends ExceptionAdvisor {
    }

    static class Body {
        @NotBlank
        private String name;
    }

    // Nothing sets name through a setter or constructor, so the /form test shows request
    // parameters are written straight into the private field.
    static class Form {
        private String name;
    }

    @RestController
    static class Failing {

        @GetMapping("/project")
        void project() {
            // Exception here is the package's own type, not java.lang.Exception; it is thrown
            // without a throws clause, so it must be unchecked.
            throw new Exception() {
                @Override
                public String getCode() {
                    return "E1";
                }

                @Override
                public String getMessage() {
                    return "project failed";
                }
            };
        }

        @GetMapping("/rest")
        void rest() {
            // RestException reports its own status, so this case answers 409 rather than the 400
            // the plain project exception gets.
            throw new RestException() {
                @Override
                public HttpStatus status() {
                    return HttpStatus.CONFLICT;
                }

                @Override
                public String getDisplayMessage() {
                    return "shown to the user";
                }

                @Override
                public String getCode() {
                    return "R1";
                }
            };
        }

        @PostMapping("/body")
        void body(@Valid @RequestBody Body body) {
        }

        @GetMapping("/constraint")
        void constraint() {
            throw new ConstraintViolationException("id pattern", Set.of());
        }

        @GetMapping("/upload")
        void upload() {
            // The limit passed is 1 byte, yet the expected message stays fixed, so its text does
            // not depend on the limit.
            throw new MaxUploadSizeExceededException(1);
        }

        @GetMapping("/other")
        void other() {
            throw new IllegalStateException("other failure");
        }

        @GetMapping("/form")
        String form(Form form) {
            return form.name;
        }
    }

    @Autowired
    MockMvc mockMvc;

    // The throws clauses spell out java.lang.Exception because the simple name resolves to the
    // package's own class.
    private void expect(ResultActions result, int status, String code, String message) throws java.lang.Exception {
        result.andExpect(status().is(status))
                .andExpect(jsonPath("$.code").value(code))
                .andExpect(jsonPath("$.message").value(message));
    }

    @Test
    void projectExceptionsAnswerWithTheirCodes() throws java.lang.Exception {
        // Pinned codes join three dot-separated parts; in both cases the middle part is the
        // exception's own code and the last is the response status, for example R1 with 409
        // CONFLICT.
        expect(mockMvc.perform(get("/project")), 400, "E1.E1.400 BAD_REQUEST", "project failed");
        expect(mockMvc.perform(get("/rest")), 409, "409 CONFLICT.R1.409 CONFLICT", "shown to the user");
    }

    @Test
    void otherExceptionsAnswer406() throws java.lang.Exception {
        // All four unrelated failures share one pinned code string and status 406.
        String code = "200 OK.200 OK.406 NOT_ACCEPTABLE";
        // A blank name breaks @NotBlank on Body, and the failure surfaces as a generic validation
        // message.
        expect(mockMvc.perform(post("/body").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\"}")),
                406, code, "Data validation error");
        // An empty violation set still yields the generic message in place of the exception's own
        // text.
        expect(mockMvc.perform(get("/constraint")), 406, code, "Data validation error");
        expect(mockMvc.perform(get("/upload")), 406, code, "Image size should be at most up to 2.5MB");
        // Unmapped exceptions pass their own message through.
        expect(mockMvc.perform(get("/other")), 406, code, "other failure");
    }

    @Test
    void requestParametersBindStraightToFields() throws java.lang.Exception {
        mockMvc.perform(get("/form").param("name", "Ann"))
                .andExpect(status().isOk())
                .andExpect(content().string("Ann"));
    }
}
