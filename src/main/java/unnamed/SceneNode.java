/*
 * Builds a scene tree in first-child/next-sibling form and caches derived transforms in each node.
 * Every setter writes only localTransform, then sets all dirty flags on this node and, through
 * markDirtyRecursive on firstChild, on every descendant. Readers rebuild lazily:
 * getWorldTransformG loads the local transform and combines it with the parent's world transform,
 * recursing up toward the root. tempTransform and skinCache are in turn rebuilt from that world
 * transform. removeFromTree detaches a node and moves its children up to its parent.
 */
package unnamed;

public class SceneNode {
	/**
	 * The only transform the setters write; worldTransform, tempTransform and skinCache are all
	 * derived from it.
	 */
	Transform	 localTransform;
	/**
	 * Cached result of getWorldTransformG, valid while worldDirty is false.
	 */
	Transform	 worldTransform;
	boolean				  worldDirty;
	/**
	 * Rebuilt from the world transform followed by clearState, and valid while tempDirty is false;
	 * getWorldTransformI returns it, and appendTransform reads the parent's copy.
	 */
	Transform	 tempTransform;
	boolean				  tempDirty;

	/**
	 * Rebuilt by updateFrom from the world transform whenever skinDirty is set.
	 */
	Transform2 skinCache;
	boolean				  skinDirty;

	protected boolean	  boundsDirty;
	SceneNode	parent;
	/**
	 * Head of the child list; further children follow through each child's nextSibling, ending at
	 * null.
	 */
	SceneNode	firstChild;
	SceneNode	nextSibling;

	final void appendTransform(Transform transform) {
		if (null != this.parent) {
			// The argument is combined with the inverse of the parent's world transform in a new
			// Transform rather than passed on directly. A root node pushes it as given.
			Transform combined = new Transform(transform);
			combined.replaceFrom(this.parent.getWorldTransformI());
			this.pushTransform(combined);
		} else {
			this.pushTransform(transform);
		}

	}

	public final void setTint(Quaternion quaternion) {
		// Writes the quaternion into position, not rotation; setColorA and setColorB below do the
		// same.
		this.localTransform.position.set(quaternion);
		this.markDirty();
		if (null != this.firstChild) {
			// Calling markDirtyRecursive on the first child reaches every child through the
			// sibling links and every deeper node through their child links.
			this.firstChild.markDirtyRecursive();
		}

	}

	final Transform getWorldTransformA() {
		if (this.tempDirty) {
			this.tempDirty = false;
			// Within this class, clearing tempDirty always goes through getWorldTransformG, and
			// every path that sets worldDirty also sets tempDirty, so the worldTransform returned
			// below is current.
			this.tempTransform.applyFrom(this.getWorldTransformG());
			this.tempTransform.clearState();
		}

		// Returns worldTransform, not the tempTransform just rebuilt; getWorldTransformI is the
		// getter that returns tempTransform.
		return this.worldTransform;
	}

	final Transform getWorldTransformB() {
		if (this.tempDirty) {
			this.tempDirty = false;
			this.tempTransform.applyFrom(this.getWorldTransformG());
			this.tempTransform.clearState();
		}

		return this.worldTransform;
	}

	final void pushTransform(Transform transform) {
		// applyFrom loads the argument into the local transform; the dirty marking that follows is
		// what makes the cached transforms rebuild.
		this.localTransform.applyFrom(transform);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setPosition3(float x, float y, float z) {
		// Writes the three floats into rotation; setOffset, setSize3 and setAnchor do exactly the
		// same.
		this.localTransform.rotation.set(x, y, z);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	final void applyParentTransform(Transform transform) {
		if (null != this.parent) {
			// Same as appendTransform: with a parent, the argument is wrapped in a new Transform
			// first, so replaceFrom is not called on the caller's object here.
			Transform combined = new Transform(transform);
			combined.replaceFrom(this.parent.getWorldTransformI());
			this.pushTransform(combined);
		} else {
			this.pushTransform(transform);
		}

	}

	final Transform2 getSkinCacheA() {
		// Rebuilds the skin cache at most once per change; getSkinCacheB has the same body.
		if (this.skinDirty) {
			this.skinDirty = false;
			this.skinCache.updateFrom(this.getWorldTransformG());
		}

		return this.skinCache;
	}

	/**
	 * Recurses on both links, so the call depth grows with the number of siblings as well as with
	 * the depth of the tree.
	 */
	final void markDirtyRecursive() {
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

		if (null != this.nextSibling) {
			this.nextSibling.markDirtyRecursive();
		}

	}

	final void setLocalTransform(Transform transform) {
		// Same effect as pushTransform; setTransform and setTransformAlt below are identical too.
		this.localTransform.applyFrom(transform);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final Transform getLocalTransformA() {
		return this.localTransform;
	}

	public final Transform getLocalTransformB() {
		return this.localTransform;
	}

	public final Transform getLocalTransformC() {
		return this.localTransform;
	}

	public final Transform getLocalTransformD() {
		return this.localTransform;
	}

	public final void removeFromTree() {
		SceneNode node;
		if (null != this.parent) {
			// Finds this node's predecessor in the parent's child list; the walk expects this node
			// to be somewhere in that list.
			node = this.parent.firstChild;
			if (node == this) {
				this.parent.firstChild = this.nextSibling;
			} else {
				while (node.nextSibling != this) {
					node = node.nextSibling;
				}

				node.nextSibling = this.nextSibling;
			}
		}

		// Dirtying the whole subtree before relinking makes every former descendant recompute its
		// world transform under the new parent.
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
			node = this.firstChild;

			// Hand the children over to this node's parent
			SceneNode last;
			do {
				// Each child's local transform is given this node's local transform through
				// replaceFrom, the same call getWorldTransformG uses to combine a node with its
				// parent.
				node.localTransform.replaceFrom(this.localTransform);
				node.parent = this.parent;
				last = node;
				node = node.nextSibling;
			} while (null != node);

			// Splices the whole child chain in front of the parent's remaining children, which
			// reads this.parent, so a node with children needs a parent here. For example, parent
			// P with children X, this, Y, where this has children a and b, ends with P's children
			// a, b, X, Y.
			last.nextSibling = this.parent.firstChild;
			this.parent.firstChild = this.firstChild;
		}

		// Clearing all three links leaves this node a detached root with no children, and its
		// dirty flags stay set.
		this.parent = null;
		this.nextSibling = null;
		this.firstChild = null;
	}

	public final Transform getWorldTransformC() {
		// Same body as getWorldTransformG; getWorldTransformH is identical as well.
		if (this.worldDirty) {
			this.worldDirty = false;
			this.worldTransform.applyFrom(this.localTransform);
			if (null != this.parent) {
				this.worldTransform.replaceFrom(this.parent.getWorldTransformG());
			}
		}

		return this.worldTransform;
	}

	final Transform getWorldTransformD() {
		if (this.tempDirty) {
			this.tempDirty = false;
			this.tempTransform.applyFrom(this.getWorldTransformG());
			this.tempTransform.clearState();
		}

		return this.worldTransform;
	}

	final Transform getWorldTransformE() {
		if (this.tempDirty) {
			this.tempDirty = false;
			this.tempTransform.applyFrom(this.getWorldTransformG());
			this.tempTransform.clearState();
		}

		return this.worldTransform;
	}

	final Transform getWorldTransformF() {
		if (this.tempDirty) {
			this.tempDirty = false;
			this.tempTransform.applyFrom(this.getWorldTransformG());
			this.tempTransform.clearState();
		}

		return this.worldTransform;
	}

	public final Transform getWorldTransformG() {
		if (this.worldDirty) {
			this.worldDirty = false;
			// Starts from the local transform and, if there is a parent, combines it through
			// replaceFrom with the parent's world transform; the recursion climbs only through
			// ancestors whose worldDirty is set. For example, with root R and child C both dirty,
			// C's call rebuilds R first and then C.
			this.worldTransform.applyFrom(this.localTransform);
			if (null != this.parent) {
				this.worldTransform.replaceFrom(this.parent.getWorldTransformG());
			}
		}

		return this.worldTransform;
	}

	public final Transform getWorldTransformH() {
		if (this.worldDirty) {
			this.worldDirty = false;
			this.worldTransform.applyFrom(this.localTransform);
			if (null != this.parent) {
				this.worldTransform.replaceFrom(this.parent.getWorldTransformG());
			}
		}

		return this.worldTransform;
	}

	final void markDirty() {
		// Sets all four flags together; resetFlagsA, resetFlagsB and resetFlagsC set the same
		// four.
		this.tempDirty = this.worldDirty = this.skinDirty = this.boundsDirty = true;
	}

	final void setTransform(Transform transform) {
		this.localTransform.applyFrom(transform);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	final void setTransformAlt(Transform transform) {
		this.localTransform.applyFrom(transform);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setColorA(Quaternion quaternion) {
		this.localTransform.position.set(quaternion);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setColorB(Quaternion quaternion) {
		this.localTransform.position.set(quaternion);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setOrientation(Vec3 vector) {
		// Writes the vector into rotation; setAngle, setQuaternion, setEulerRotation and
		// setRotationX do the same.
		this.localTransform.rotation.set(vector);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setAngle(Vec3 vector) {
		this.localTransform.rotation.set(vector);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setQuaternion(Vec3 vector) {
		this.localTransform.rotation.set(vector);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setEulerRotation(Vec3 vector) {
		this.localTransform.rotation.set(vector);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setOffset(float x, float y, float z) {
		this.localTransform.rotation.set(x, y, z);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setSize3(float x, float y, float z) {
		this.localTransform.rotation.set(x, y, z);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	public final void setAnchor(float x, float y, float z) {
		this.localTransform.rotation.set(x, y, z);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	final Transform2 getSkinCacheB() {
		if (this.skinDirty) {
			this.skinDirty = false;
			this.skinCache.updateFrom(this.getWorldTransformG());
		}

		return this.skinCache;
	}

	final void appendLocalTransform(Transform transform) {
		if (null != this.parent) {
			Transform combined = new Transform(transform);
			combined.replaceFrom(this.parent.getWorldTransformI());
			this.pushTransform(combined);
		} else {
			this.pushTransform(transform);
		}

	}

	final void resetFlagsA() {
		this.worldDirty = true;
		this.tempDirty = true;
		this.skinDirty = true;
		this.boundsDirty = true;
	}

	final void resetFlagsB() {
		this.worldDirty = true;
		this.tempDirty = true;
		this.skinDirty = true;
		this.boundsDirty = true;
	}

	public final void setRotationX(Vec3 vector) {
		this.localTransform.rotation.set(vector);
		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
		}

	}

	final void resetFlagsC() {
		this.worldDirty = true;
		this.tempDirty = true;
		this.skinDirty = true;
		this.boundsDirty = true;
	}

	public final void removeFromTreeB() {
		SceneNode node;
		// Same steps as removeFromTree, including the hand-over of the children and the splice.
		if (null != this.parent) {
			node = this.parent.firstChild;
			if (node == this) {
				this.parent.firstChild = this.nextSibling;
			} else {
				while (node.nextSibling != this) {
					node = node.nextSibling;
				}

				node.nextSibling = this.nextSibling;
			}
		}

		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
			node = this.firstChild;

			SceneNode last;
			do {
				node.localTransform.replaceFrom(this.localTransform);
				node.parent = this.parent;
				last = node;
				node = node.nextSibling;
			} while (null != node);

			last.nextSibling = this.parent.firstChild;
			this.parent.firstChild = this.firstChild;
		}

		this.parent = null;
		this.nextSibling = null;
		this.firstChild = null;
	}

	public final void removeFromTreeC() {
		SceneNode node;
		// Same steps as removeFromTree, including the hand-over of the children and the splice.
		if (null != this.parent) {
			node = this.parent.firstChild;
			if (node == this) {
				this.parent.firstChild = this.nextSibling;
			} else {
				while (node.nextSibling != this) {
					node = node.nextSibling;
				}

				node.nextSibling = this.nextSibling;
			}
		}

		this.markDirty();
		if (null != this.firstChild) {
			this.firstChild.markDirtyRecursive();
			node = this.firstChild;

			SceneNode last;
			do {
				node.localTransform.replaceFrom(this.localTransform);
				node.parent = this.parent;
				last = node;
				node = node.nextSibling;
			} while (null != node);

			last.nextSibling = this.parent.firstChild;
			this.parent.firstChild = this.firstChild;
		}

		this.parent = null;
		this.nextSibling = null;
		this.firstChild = null;
	}

	final Transform getWorldTransformI() {
		if (this.tempDirty) {
			this.tempDirty = false;
			this.tempTransform.applyFrom(this.getWorldTransformG());
			this.tempTransform.clearState();
		}

		// Unlike getWorldTransformA, this returns tempTransform itself.
		return this.tempTransform;
	}

	SceneNode() {
		try {
			this.localTransform = new Transform();
			this.worldTransform = new Transform();
			// Every cache starts dirty, so the first read through any getter builds it from the
			// local transform.
			this.worldDirty = true;
			this.tempTransform = new Transform();
			this.tempDirty = true;
			new Matrix();
			new Matrix();
			this.skinCache = new Transform2();
			this.skinDirty = true;
			this.boundsDirty = true;
			this.parent = null;
			this.firstChild = null;
			this.nextSibling = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("un.<init>(").append(')').toString());
		}
	}
}
