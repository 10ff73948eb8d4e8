package unnamed;

public interface Observable2<T> {
    void subscribe(Emitter<T> emitter) throws Exception;
}
