// Stands for okhttp3.Interceptor (shrunk name): an Interceptor whose intercept sees the call through
// the shrunk types. a_2 = Interceptor.Chain (f = request(), d = proceed()).
package ee;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface z_2 extends Interceptor {
    j0_2 intercept(a_2 chain);

    @Override
    default Response intercept(Interceptor.Chain chain) throws IOException {
        return intercept(new a_2(chain)).a;
    }

    final class a_2 {
        public final Interceptor.Chain chain;

        public a_2(Interceptor.Chain chain) {
            this.chain = chain;
        }

        public e0_2 f() {
            return new e0_2(chain.request());
        }

        /** proceed; an IOException passes through unchecked, as in Kotlin. */
        public j0_2 d(e0_2 request) {
            try {
                return new j0_2(chain.proceed(request.a_real()));
            } catch (IOException e) {
                throw z_2.<RuntimeException>sneaky(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
