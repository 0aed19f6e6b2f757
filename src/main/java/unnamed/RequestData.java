package unnamed;

// Data container for a single request including type codes and binary payload.
public class RequestData {

    // Request kind code
    byte kindCode;

    // Request type code
    byte typeCode;

    // Additional value array
    int[] values;

    // Request size code
    byte sizeCode;

    // Request mode code
    byte modeCode;

    // Request length
    int length;

    // payload bytes for the request data
    byte[] payload;

    // Constructor: initializes all request metadata fields.
    RequestData(int kindCode, int sizeCode, int length, int modeCode, int typeCode, int[] values, byte[] payload) {
        // Codes keep only their low 8 bits; for example, 300 becomes 44 and 200 becomes -56.
        // values and payload are stored as given.
        this.kindCode = (byte) kindCode;
        this.sizeCode = (byte) sizeCode;
        this.length = length;
        this.modeCode = (byte) modeCode;
        this.typeCode = (byte) typeCode;
        this.values = values;
        this.payload = payload;
    }
}
