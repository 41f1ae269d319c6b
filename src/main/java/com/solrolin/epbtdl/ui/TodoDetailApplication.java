/*
 * The detail window for EpTodo records, where everything shown comes from the inherited prepare
 * and this class only reports EpTodo as its binding source type.
 */
package com.solrolin.epbtdl.ui;

import com.solrolin.epbaba.AbstractDetailEpbApplication;
import com.solrolin.epbett.entity.EpTodo;

public class TodoDetailApplication extends AbstractDetailEpbApplication {

    @Override
    public Class getComponentBindingSourceType() {
        return EpTodo.class;
    }
}
