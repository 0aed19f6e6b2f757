package unnamed;

/**
 * Filter for Candidate objects, either alone or at a given index.
 */
public interface CandidateFilter {
    boolean accept(Candidate candidate);

    boolean acceptAt(Candidate candidate, int index);
}
