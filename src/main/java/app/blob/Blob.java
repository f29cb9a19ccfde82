/*
 * Holds an immutable pair of a local path and a remote path, with value equality over both fields
 * so instances can serve as map keys or set members.
 */
package app.blob;

import java.util.Objects;

public final class Blob {
    public final String localPath;
    public final String remotePath;

    public Blob(String localPath, String remotePath) {
        this.localPath = localPath;
        this.remotePath = remotePath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Blob)) {
            return false;
        }
        Blob blob = (Blob) other;
        return Objects.equals(localPath, blob.localPath) && Objects.equals(remotePath, blob.remotePath);
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 * local + remote, so swapping the two paths usually changes
        // the hash, matching the ordered comparison in equals.
        int result = localPath.hashCode() * 31;
        return remotePath.hashCode() + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Blob{localPath='").append(localPath).append('\'').append(", remotePath='")
                .append(remotePath).append('\'').append('}').toString();
    }
}
