/*
 * Immutable record pairing a view-model instance, a property path, a property type string and a
 * coroutine Job, with value equality and hashing over all four fields.
 */
package rive.binding;

import kotlinx.coroutines.Job;

import app.rive.runtime.kotlin.core.ViewModelInstance;

import hashing.HashCombiner;

public final class PropertyListener {
    public final ViewModelInstance instance;
    public final String path;
    public final String propertyType;
    public final Job job;

    public PropertyListener(ViewModelInstance instance, String path, String propertyType, Job cancellableJob) {
        this.instance = instance;
        this.path = path;
        this.propertyType = propertyType;
        this.job = cancellableJob;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PropertyListener)) {
            return false;
        }
        PropertyListener propertyListener = (PropertyListener) obj;
        // Calls equals on this object's fields directly, so all four must be non-null here; a null
        // field on the other object just gives false.
        return this.instance.equals(propertyListener.instance) && this.path.equals(propertyListener.path) && this.propertyType.equals(propertyListener.propertyType) && this.job.equals(propertyListener.job);
    }

    @Override
    public final int hashCode() {
        // Folds instance, path and type through HashCombiner with factor 31, then adds the Job's
        // hash, covering the same fields equals compares.
        int combined = HashCombiner.combine(HashCombiner.combine(this.instance.hashCode() * 31, 31, this.path), 31, this.propertyType);
        return this.job.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "PropertyListener(instance=" + this.instance + ", path=" + this.path + ", propertyType=" + this.propertyType + ", job=" + this.job + ")";
    }
}
