/*
 * Subscriber contract: onSubscribe receives a Subscription, items arrive through onNext, and the
 * stream ends with onComplete or onError.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface Observer2<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T t);

    void onComplete();

    void onError(Throwable th);
}
