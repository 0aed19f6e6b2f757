/*
 * Steps a camera's speed toward its limits on each call, braking when it could no longer stop in
 * time. stepVelocity and the three interpolate methods share one body. With infinite acceleration,
 * speed jumps straight to the maximum. If the distance needed to stop exceeds what remains, speed
 * decreases. Otherwise it increases up to the maximum. The stream and reset hooks do nothing, so
 * the controller holds no data of its own beyond the camera.
 */
package unnamed;

public class SpeedController extends KeyframeTrack2 {

	/**
	 * The camera whose speed limits the controller steps with (the host it was made for).
	 */
	final Camera2 camera;
	@Override
	void readSegmentData(ByteStream stream, int index, int dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aky.ag(" + ')');
		}
	}

	@Override
	float interpolateSmooth(float time, float speed, float delta) {
		// remaining is time minus elapsed. When it is zero or negative, any positive speed
		// triggers braking.
		float remaining = time - this.elapsed;
		// Infinite acceleration means maximum speed is reached at once, so speed is set directly
		// and the braking test is skipped.
		if(this.camera.getAcceleration(2088046924).rawValue == Float.POSITIVE_INFINITY) {
			speed = this.camera.getMaxSpeed(1763201655).getValue();
		} else if(speed / this.camera.getAcceleration(-130657688).getValue() * (speed / 2.0F) > remaining) {
			// brake when the stopping distance exceeds what is left
			speed -= this.camera.getAcceleration(1563987409).getValue() * delta;
			// Clamp so that a large delta cannot push speed below zero.
			if(speed < 0.0F) {
				speed = 0.0F;
			}
		} else if(speed < this.camera.getMaxSpeed(-179703240).getValue()) {
			speed += this.camera.getAcceleration(-1629254946).getValue() * delta;
			// This clamps any overshoot. For example, v 9, a 5 and delta 0.5 give 11.5, which is
			// cut back to a maximum of 10.
			if(speed > this.camera.getMaxSpeed(843132961).getValue()) {
				speed = this.camera.getMaxSpeed(787954266).getValue();
			}
		}

		return speed;
	}

	@Override
	void resetState(int dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aky.ab(" + ')');
		}
	}

	@Override
	void readExtra(ByteStream stream, int dummy) {
	}

	@Override
	float interpolateLinear(float time, float speed, float delta) {
		// Same rule as interpolateSmooth.
		float remaining = time - this.elapsed;
		if(this.camera.getAcceleration(904231407).rawValue == Float.POSITIVE_INFINITY) {
			speed = this.camera.getMaxSpeed(1823144112).getValue();
		} else if(speed / this.camera.getAcceleration(1424326906).getValue() * (speed / 2.0F) > remaining) {
			speed -= this.camera.getAcceleration(-392659520).getValue() * delta;
			if(speed < 0.0F) {
				speed = 0.0F;
			}
		} else if(speed < this.camera.getMaxSpeed(1772412650).getValue()) {
			speed += this.camera.getAcceleration(-1559185600).getValue() * delta;
			if(speed > this.camera.getMaxSpeed(2058658210).getValue()) {
				speed = this.camera.getMaxSpeed(145375068).getValue();
			}
		}

		return speed;
	}

	@Override
	float interpolateEase(float time, float speed, float delta) {
		// Same rule as interpolateSmooth.
		float remaining = time - this.elapsed;
		if(this.camera.getAcceleration(-1080760040).rawValue == Float.POSITIVE_INFINITY) {
			speed = this.camera.getMaxSpeed(716004889).getValue();
		} else if(speed / this.camera.getAcceleration(-692846796).getValue() * (speed / 2.0F) > remaining) {
			speed -= this.camera.getAcceleration(-509495364).getValue() * delta;
			if(speed < 0.0F) {
				speed = 0.0F;
			}
		} else if(speed < this.camera.getMaxSpeed(-36806995).getValue()) {
			speed += this.camera.getAcceleration(-1527226650).getValue() * delta;
			if(speed > this.camera.getMaxSpeed(-93067356).getValue()) {
				speed = this.camera.getMaxSpeed(1872654012).getValue();
			}
		}

		return speed;
	}

	@Override
	void readTrailer(ByteStream stream, int dummy) {
	}

	@Override
	void finishSegment() {
	}

	@Override
	void reset() {
	}

	@Override
	void readHeader(ByteStream stream, int dummy) {
	}

	/**
	 * The camera is kept in this class's own field, as well as being passed to the base class,
	 * because every speed step reads its limits.
	 */
	public SpeedController(Camera2 camera) {
		super(camera);
		this.camera = camera;

		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aky.<init>(" + ')');
		}
	}

	@Override
	float stepVelocity(float time, float speed, float delta, int dummy) {
		try {
			// Same rule as interpolateSmooth; the only difference is that a failure here is
			// wrapped with this method's tag.
			float remaining = time - this.elapsed;
			if(this.camera.getAcceleration(-457799519).rawValue == Float.POSITIVE_INFINITY) {
				speed = this.camera.getMaxSpeed(720111697).getValue();
			} else if(speed / this.camera.getAcceleration(1912777685).getValue() * (speed / 2.0F) > remaining) {
				speed -= this.camera.getAcceleration(781972006).getValue() * delta;
				if(speed < 0.0F) {
					speed = 0.0F;
				}
			} else if(speed < this.camera.getMaxSpeed(752060669).getValue()) {
				speed += this.camera.getAcceleration(13753920).getValue() * delta;
				if(speed > this.camera.getMaxSpeed(1632249176).getValue()) {
					speed = this.camera.getMaxSpeed(965545685).getValue();
				}
			}

			return speed;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aky.ax(" + ')');
		}
	}
}
