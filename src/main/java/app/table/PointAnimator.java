/*
 * Moves a view's center toward a target point on a Swing timer. animateTo stores the target, a
 * step fraction and a 500 ms deadline and starts the timer if it is idle. Each tick moves the
 * center by that fraction of the remaining gap and redraws. The animation stops and jumps to the
 * target once the fraction reaches 1, the deadline passes, or the zoom-scaled gap drops below 5.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class PointAnimator implements ActionListener
{
    private final ViewNavigator owner;

    private Point2D.Double target;
    private final Timer timer;
    private double progress;
    private long deadline;


    public PointAnimator(ViewNavigator owner)
    {
        this.owner = owner;
        this.target = new Point2D.Double(0, 0);
        this.timer = new Timer(20, this);
        this.timer.setRepeats(true);
        this.timer.setDelay(20);
    }


    /**
     * Called by the timer to move the view center towards the target and stop the
     * animation when the target position has been reached
     */
    public void actionPerformed(ActionEvent e)
    {
        final Point2D vc = this.owner.view.getCenter();
        final double zoom = this.owner.view.getZoom();

        double newcx = vc.getX();
        double newcy = vc.getY();
        double dx = this.target.x - vc.getX();
        double dy = this.target.y - vc.getY();

        // Example: at zoom 1, moving from x 0 to x 100 with progress 0.5 gives 50, 75, 87.5 and
        // 93.75; the next step would leave a gap of 3.125, below 5, so the timer stops and the
        // center is set to 100.
        newcx += dx * this.progress;
        newcy += dy * this.progress;

        dx = this.target.x - newcx;
        dy = this.target.y - newcy;

        if (this.progress >= 1.0 || System.currentTimeMillis() > this.deadline
            || Math.max(Math.abs(dx), Math.abs(dy)) * zoom < 5.0d)
        {
            this.timer.stop();
            newcx = this.target.x;
            newcy = this.target.y;
        }
        this.owner.view.setCenter(newcx, newcy);

        this.owner.view.updateView();
    }


    public void animateTo(double x, double y, double progress)
    {
        this.target.x = x;
        this.target.y = y;
        this.progress = progress;
        // Calling again while the timer is running retargets the same timer and pushes the
        // deadline back instead of starting a second timer.
        this.deadline = System.currentTimeMillis() + 500;

        if (!this.timer.isRunning())
        {
            this.timer.start();
        }
    }
}
