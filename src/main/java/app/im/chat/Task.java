package app.im.chat;

import java.util.concurrent.atomic.AtomicInteger;

public interface Task {

    String getName();

    int getPriority();

    boolean isRunning();

    void stop();

    IdGenerator idGenerator = IdGenerator.INSTANCE;


    final class IdGenerator  {

        public final static IdGenerator INSTANCE = new IdGenerator();

        public final static AtomicInteger nextId = new AtomicInteger(0);

    }

}
