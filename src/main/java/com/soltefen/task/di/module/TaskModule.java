/*
 * Binds TaskModel wherever the task component asks for a plain IModel.
 */
package com.soltefen.task.di.module;

import com.jess.arms.mvp.IModel;
import com.soltefen.task.mvp.model.TaskModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TaskModule {

    @Binds
    abstract IModel bindTaskModel(TaskModel model);
}
