/*
 * Keeps one static, process-wide map from error code to processor. ProcessorRegister fills it, and
 * createProcessor looks codes up. When a code is not registered, createProcessor falls back to a
 * processor that returns the response untouched.
 */
package com.evronia.sdk.netlib.errorcodeprocessors;

import androidx.collection.ArrayMap;

import okhttp3.Request;
import okhttp3.Response;

public class ErrorCodeProcessorFactory {
    private static final ArrayMap<Integer, ErrorCodeProcessor> processors;

    static {
        processors = new ArrayMap<>();
    }

    private static final ErrorCodeProcessor DEFAULT = new ErrorCodeProcessor() {
        @Override
        public void beforeHandError() {

        }

        @Override
        public void afterHandError() {

        }

        @Override
        public Response process(Request request, Response response) {
            return response;
        }
    };

    public static class ProcessorRegister {
        public ProcessorRegister registerProcessor(int errorCode, ErrorCodeProcessor processor) {
            if (processor != null) {
                // A null processor is skipped, so any earlier registration for that code stays.
                // Registering the same code again replaces the old processor.
                processors.put(errorCode, processor);
            }
            // Returning this lets registrations be chained.
            return this;
        }
    }

    public static ErrorCodeProcessor createProcessor(int errorCode) {
        ErrorCodeProcessor processor = processors.get(errorCode);
        // Callers never get null back; unregistered codes get DEFAULT.
        return processor == null ? DEFAULT : processor;
    }

    public static ArrayMap getProcessors() {
        return processors;
    }
}
