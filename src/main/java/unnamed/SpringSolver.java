package unnamed;

/**
 * A damped spring pulling a value towards target: stiffness and damping ratio set how it moves,
 * and the thresholds (from the smallest change worth showing) say when it has come to rest.
 */
public final class SpringSolver {
    public double target;
    public final double naturalFrequency;
    public final double dampingRatio;
    public float positionThreshold;
    public float velocityThreshold;
    private final SpringResult result = new SpringResult();

    public SpringSolver(float target, float stiffness, float dampingRatio, float minimumVisibleChange) {
        this.target = target;
        this.naturalFrequency = Math.sqrt(stiffness);
        this.dampingRatio = dampingRatio;
        this.positionThreshold = minimumVisibleChange * 0.75f;
        // Per second: the position threshold covered in one 16 ms frame.
        this.velocityThreshold = this.positionThreshold * 62.5f;
    }

    /**
     * Steps the spring dt milliseconds on from the given position and velocity; the result object
     * is reused by the next call.
     */
    public SpringResult solve(float value, float velocity, long dt) {
        double t = dt / 1000.0d;
        double x0 = value - this.target;
        double w = this.naturalFrequency;
        double z = this.dampingRatio;
        double displacement;
        double currentVelocity;
        if (z > 1.0d) {
            double root = w * Math.sqrt(z * z - 1.0d);
            double gammaPlus = -z * w + root;
            double gammaMinus = -z * w - root;
            double coeffB = (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            double coeffA = x0 - coeffB;
            displacement = coeffA * Math.exp(gammaMinus * t) + coeffB * Math.exp(gammaPlus * t);
            currentVelocity = coeffA * gammaMinus * Math.exp(gammaMinus * t) + coeffB * gammaPlus * Math.exp(gammaPlus * t);
        } else if (z == 1.0d) {
            double coeffA = x0;
            double coeffB = velocity + w * x0;
            double decay = Math.exp(-w * t);
            displacement = (coeffA + coeffB * t) * decay;
            currentVelocity = (coeffA + coeffB * t) * decay * (-w) + coeffB * decay;
        } else {
            double dampedFrequency = w * Math.sqrt(1.0d - z * z);
            double cosCoeff = x0;
            double sinCoeff = (z * w * x0 + velocity) / dampedFrequency;
            double decay = Math.exp(-z * w * t);
            displacement = decay * (cosCoeff * Math.cos(dampedFrequency * t) + sinCoeff * Math.sin(dampedFrequency * t));
            currentVelocity = displacement * (-w) * z
                    + decay * (-dampedFrequency * cosCoeff * Math.sin(dampedFrequency * t)
                    + dampedFrequency * sinCoeff * Math.cos(dampedFrequency * t));
        }
        this.result.position = (float) (displacement + this.target);
        this.result.velocity = (float) currentVelocity;
        return this.result;
    }
}
