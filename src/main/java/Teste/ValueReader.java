/*
 * Declares one operation that reads from a ByteSource between an offset and a limit into a target
 * object and returns an int.
 */
package Teste;

import java.io.IOException;

public interface ValueReader {
   int readField(ByteSource source, int offset, Object target, int limit) throws IOException;
}
