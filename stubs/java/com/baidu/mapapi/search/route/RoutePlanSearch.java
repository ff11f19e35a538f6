// Stand-in for the Baidu search SDK's RoutePlanSearch: plans routes over the stand-in data and answers on the main
// thread. Transit plans ride one line of the city between stations within walking reach of both ends; driving and
// walking go straight from end to end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoutePlanSearch {

    /** Farthest walk to or from a station, in metres. */
    private static final double WALK_REACH = 1000;
    /** Speeds in metres per second, and the time lost at each stop in seconds. */
    private static final double WALK_SPEED = 1.2;
    private static final double BUS_SPEED = 5.5;
    private static final double SUBWAY_SPEED = 10;
    private static final double DRIVE_SPEED = 8;
    private static final int STOP_TIME = 30;

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real search, which sends the request to Baidu's online service, this stub builds
     * the whole answer locally before it returns and returns true in every case.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        List<TransitRouteLine> plans = new ArrayList<TransitRouteLine>();
        // Each line gives at most one plan and no plan changes lines, whereas the real service can
        // offer transfers between lines.
        for (StandInData.Line line : StandInData.lines(option.city)) {
            TransitRouteLine best = null;
            for (int i = 0; i < line.stations.size(); i++) {
                double walkIn = DistanceUtil.getDistance(from, line.stations.get(i).location);
                for (int j = i + 1; j < line.stations.size() && walkIn <= WALK_REACH; j++) {
                    double walkOut = DistanceUtil.getDistance(line.stations.get(j).location, to);
                    if (walkOut <= WALK_REACH) {
                        TransitRouteLine plan = plan(from, to, line, i, j, walkIn, walkOut);
                        if (best == null || plan.getDuration() < best.getDuration()) {
                            best = plan;
                        }
                    }
                }
            }
            if (best != null) {
                plans.add(best);
            }
        }
        Collections.sort(plans, new Comparator<TransitRouteLine>() {
            @Override
            public int compare(TransitRouteLine a, TransitRouteLine b) {
                return a.getDuration() - b.getDuration();
            }
        });
        final TransitRouteResult result = new TransitRouteResult();
        if (plans.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.lines = plans;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        // The real service follows roads and can report that no route exists; here the result is
        // always one straight step timed at a fixed speed, and it never carries an error.
        result.lines = Collections.singletonList(new DrivingRouteLine(
                straight(option.from.location, option.to.location, DRIVE_SPEED, "行驶")));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        result.lines = Collections.singletonList(new WalkingRouteLine(
                straight(option.from.location, option.to.location, WALK_SPEED, "步行")));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    private void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static List<RouteStep> straight(LatLng from, LatLng to, double speed, String verb) {
        int metres = (int) Math.round(DistanceUtil.getDistance(from, to));
        return Collections.singletonList(new RouteStep(Arrays.asList(from, to), metres,
                (int) Math.round(metres / speed), "从起点" + verb + metres + "米,到达终点"));
    }

    /** Walk to station i, ride the line to station j, walk to the end. */
    private static TransitRouteLine plan(LatLng from, LatLng to, StandInData.Line line, int i, int j,
            double walkIn, double walkOut) {
        PoiInfo board = line.stations.get(i);
        PoiInfo alight = line.stations.get(j);
        List<LatLng> ridePoints = new ArrayList<LatLng>();
        double ride = 0;
        for (int k = i; k <= j; k++) {
            ridePoints.add(line.stations.get(k).location);
            if (k > i) {
                ride += DistanceUtil.getDistance(line.stations.get(k - 1).location, line.stations.get(k).location);
            }
        }
        int in = (int) Math.round(walkIn);
        int out = (int) Math.round(walkOut);
        int rideMetres = (int) Math.round(ride);
        double speed = line.subway ? SUBWAY_SPEED : BUS_SPEED;
        List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
        steps.add(new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WALKING, null,
                Arrays.asList(from, board.location), in, (int) Math.round(in / WALK_SPEED),
                "步行" + in + "米,到达" + board.name));
        steps.add(new TransitRouteLine.TransitStep(line.subway ? TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY
                : TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE, new VehicleInfo(line.name, j - i),
                ridePoints, rideMetres, (int) Math.round(rideMetres / speed) + STOP_TIME * (j - i),
                "坐" + line.name + ",经过" + (j - i) + "站,到达" + alight.name));
        steps.add(new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WALKING, null,
                Arrays.asList(alight.location, to), out, (int) Math.round(out / WALK_SPEED),
                "步行" + out + "米,到达终点"));
        return new TransitRouteLine(steps);
    }
}
