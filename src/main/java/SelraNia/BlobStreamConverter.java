/*
 * Turns a JDBC Blob into its binary stream, returns null for null and any other value unchanged; a
 * failure getting the stream is rethrown as a QueryException.
 */
package SelraNia;

import java.sql.Blob;

class BlobStreamConverter implements ValueConverter {
    @Override
    public Object convert(Object paramObject, CallContext paramCallContext)
            throws Exception {
        if (paramObject == null) {
            return null;
        }
        try {
            if ((paramObject instanceof Blob)) {
                Blob blob = (Blob) paramObject;
                return blob.getBinaryStream();
            }
        } catch (Exception e) {
            throw new QueryException("Blob2BinaryStreamCast", e.getMessage());
        }
        return paramObject;
    }
}
