// Stand-in for the host's sampling.SamplingContext change list (see updates.ModelUpdates).
package com.calbetra.sampling;

public interface SamplingContext extends com.calbetra.outcome.Outcome {
}
