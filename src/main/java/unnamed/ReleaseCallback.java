package unnamed;

// Hears that an audio track's asynchronous release is done.
public class ReleaseCallback {
    public boolean released;

    public void onReleased() {
        released = true;
    }
}
