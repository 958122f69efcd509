/*
 * Background thread whose run calls the owner's queryPoints. It is exposed as
 * PointsQueryHelper.worker.
 */
package cn.com.landania.mbank.activity.mobile;

final class PointsQueryThread extends Thread {

    final  PointsQueryHelper owner;

    PointsQueryThread(PointsQueryHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.queryPoints();
    }
}
