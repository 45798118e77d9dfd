package unnamed;

class DelayedTaskRunnable implements Runnable {
        final ViewAnimationListener task;

        DelayedTaskRunnable(ViewAnimationListener task) {
            this.task = task;
        }

        @Override
        public void run() {
            TaskUtil.setLayerType(task.animatedView, 0, null);
        }
    }
