/*
 * Maps LoanProductEntity objects to the LoanProductEntity SQLite table for DBFlow. Static Property
 * fields name the fourteen columns for typed queries, and the SQL strings fix the column order.
 * The bind methods fill those placeholders from the model's getters in that same order, while
 * loadFromCursor copies a result row into a blank object from newInstance. Rows are identified
 * only by id, which drives the delete statement, the WHERE of the update, and exists through
 * getPrimaryConditionClause. Changing a column means editing the field, the array, every SQL
 * string, every binder and loadFromCursor together so the positions still line up.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class LoanProductEntity_Table extends ModelAdapter<LoanProductEntity> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(LoanProductEntity.class, "id");

  /**
   * Each Property pairs the model class with a column name so conditions such as id.eq(...) can be
   * built with types. loanAmount, auctualAmount, loanDays and extraOverdueFeeDays are Float while
   * the rate and fee columns are Double, and both kinds are stored as REAL.
   */
  public static final Property<Float> loanAmount = new Property<Float>(LoanProductEntity.class, "loanAmount");

  public static final Property<Float> auctualAmount = new Property<Float>(LoanProductEntity.class, "auctualAmount");

  public static final Property<Float> loanDays = new Property<Float>(LoanProductEntity.class, "loanDays");

  public static final Property<Double> interestRate = new Property<Double>(LoanProductEntity.class, "interestRate");

  public static final Property<Double> creditQueryFeeRate = new Property<Double>(LoanProductEntity.class, "creditQueryFeeRate");

  public static final Property<Double> managementFeeRate = new Property<Double>(LoanProductEntity.class, "managementFeeRate");

  public static final Property<Double> overdueFeeRate = new Property<Double>(LoanProductEntity.class, "overdueFeeRate");

  public static final Property<Double> extraOverdueFeeRate = new Property<Double>(LoanProductEntity.class, "extraOverdueFeeRate");

  public static final Property<Float> extraOverdueFeeDays = new Property<Float>(LoanProductEntity.class, "extraOverdueFeeDays");

  public static final Property<Double> continuationFee = new Property<Double>(LoanProductEntity.class, "continuationFee");

  public static final Property<String> type = new Property<String>(LoanProductEntity.class, "type");

  public static final Property<String> productName = new Property<String>(LoanProductEntity.class, "productName");

  public static final Property<String> createTime = new Property<String>(LoanProductEntity.class, "createTime");

  /**
   * The order here matches the INSERT column list, with id eleventh rather than first.
   * getAllColumnProperties returns this same array instance rather than a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{loanAmount, auctualAmount, loanDays, interestRate, creditQueryFeeRate, managementFeeRate, overdueFeeRate, extraOverdueFeeRate, extraOverdueFeeDays, continuationFee, id, type, productName, createTime};

  public LoanProductEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to an unquoted name, so both loanAmount and `loanAmount` reach
    // the same case. Any other name, including a column of a different table, ends in
    // IllegalArgumentException rather than a null result.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`loanAmount`": {
        return loanAmount;
      }
      case "`auctualAmount`": {
        return auctualAmount;
      }
      case "`loanDays`": {
        return loanDays;
      }
      case "`interestRate`": {
        return interestRate;
      }
      case "`creditQueryFeeRate`": {
        return creditQueryFeeRate;
      }
      case "`managementFeeRate`": {
        return managementFeeRate;
      }
      case "`overdueFeeRate`": {
        return overdueFeeRate;
      }
      case "`extraOverdueFeeRate`": {
        return extraOverdueFeeRate;
      }
      case "`extraOverdueFeeDays`": {
        return extraOverdueFeeDays;
      }
      case "`continuationFee`": {
        return continuationFee;
      }
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`productName`": {
        return productName;
      }
      case "`createTime`": {
        return createTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`LoanProductEntity`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LoanProductEntity model) {
    // The ContentValues keys carry backticks like the SQL strings. All fourteen columns are
    // written, id included, so the row gets whatever id the model holds.
    values.put("`loanAmount`", model.getLoanAmount());
    values.put("`auctualAmount`", model.getAuctualAmount());
    values.put("`loanDays`", model.getLoanDays());
    values.put("`interestRate`", model.getInterestRate());
    values.put("`creditQueryFeeRate`", model.getCreditQueryFeeRate());
    values.put("`managementFeeRate`", model.getManagementFeeRate());
    values.put("`overdueFeeRate`", model.getOverdueFeeRate());
    values.put("`extraOverdueFeeRate`", model.getExtraOverdueFeeRate());
    values.put("`extraOverdueFeeDays`", model.getExtraOverdueFeeDays());
    values.put("`continuationFee`", model.getContinuationFee());
    values.put("`id`", model.getId());
    values.put("`type`", model.getType());
    values.put("`productName`", model.getProductName());
    values.put("`createTime`", model.getCreateTime());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LoanProductEntity model,
      int start) {
    // Positions are offset by start so these values can follow earlier parameters. start + 1
    // through start + 14 follow the column list of getCompiledStatementQuery, so with start 0
    // loanAmount goes to ?1, id to ?11 and createTime to ?14. Float values are widened to double
    // by bindDouble, and the three strings bind as SQL NULL when null.
    statement.bindDouble(start + 1, model.getLoanAmount());
    statement.bindDouble(start + 2, model.getAuctualAmount());
    statement.bindDouble(start + 3, model.getLoanDays());
    statement.bindDouble(start + 4, model.getInterestRate());
    statement.bindDouble(start + 5, model.getCreditQueryFeeRate());
    statement.bindDouble(start + 6, model.getManagementFeeRate());
    statement.bindDouble(start + 7, model.getOverdueFeeRate());
    statement.bindDouble(start + 8, model.getExtraOverdueFeeRate());
    statement.bindDouble(start + 9, model.getExtraOverdueFeeDays());
    statement.bindDouble(start + 10, model.getContinuationFee());
    statement.bindLong(start + 11, model.getId());
    statement.bindStringOrNull(start + 12, model.getType());
    statement.bindStringOrNull(start + 13, model.getProductName());
    statement.bindStringOrNull(start + 14, model.getCreateTime());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LoanProductEntity model) {
    // Parameters 1 to 14 fill the SET list in the same order as the insert, and 15 fills WHERE
    // `id`=?. Both the id slot and the WHERE slot get model.getId(), so for a model with id 7 the
    // statement reads SET ... `id`=7 ... WHERE `id`=7. The row is therefore found by its current
    // id, and that id stays the same.
    statement.bindDouble(1, model.getLoanAmount());
    statement.bindDouble(2, model.getAuctualAmount());
    statement.bindDouble(3, model.getLoanDays());
    statement.bindDouble(4, model.getInterestRate());
    statement.bindDouble(5, model.getCreditQueryFeeRate());
    statement.bindDouble(6, model.getManagementFeeRate());
    statement.bindDouble(7, model.getOverdueFeeRate());
    statement.bindDouble(8, model.getExtraOverdueFeeRate());
    statement.bindDouble(9, model.getExtraOverdueFeeDays());
    statement.bindDouble(10, model.getContinuationFee());
    statement.bindLong(11, model.getId());
    statement.bindStringOrNull(12, model.getType());
    statement.bindStringOrNull(13, model.getProductName());
    statement.bindStringOrNull(14, model.getCreateTime());
    statement.bindLong(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LoanProductEntity model) {
    // Only the primary key is bound, because the delete query has a single placeholder.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LoanProductEntity`(`loanAmount`,`auctualAmount`,`loanDays`,`interestRate`,`creditQueryFeeRate`,`managementFeeRate`,`overdueFeeRate`,`extraOverdueFeeRate`,`extraOverdueFeeDays`,`continuationFee`,`id`,`type`,`productName`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LoanProductEntity` SET `loanAmount`=?,`auctualAmount`=?,`loanDays`=?,`interestRate`=?,`creditQueryFeeRate`=?,`managementFeeRate`=?,`overdueFeeRate`=?,`extraOverdueFeeRate`=?,`extraOverdueFeeDays`=?,`continuationFee`=?,`id`=?,`type`=?,`productName`=?,`createTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LoanProductEntity` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this on an existing table a no-op, so columns of a table created
    // earlier are left as they were. id is the INTEGER primary key, floats and doubles are REAL,
    // and strings are TEXT.
    return "CREATE TABLE IF NOT EXISTS `LoanProductEntity`(`loanAmount` REAL, `auctualAmount` REAL, `loanDays` REAL, `interestRate` REAL, `creditQueryFeeRate` REAL, `managementFeeRate` REAL, `overdueFeeRate` REAL, `extraOverdueFeeRate` REAL, `extraOverdueFeeDays` REAL, `continuationFee` REAL, `id` INTEGER, `type` TEXT, `productName` TEXT, `createTime` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LoanProductEntity model) {
    // Columns are read by name, not position, so a query need not follow the insert order. Each
    // OrDefault call gives 0 for a numeric column and null for a text column when that column is
    // missing from the cursor or holds NULL. A partial projection therefore still yields an
    // object, with the missing fields at those defaults.
    model.setLoanAmount(cursor.getFloatOrDefault("loanAmount"));
    model.setAuctualAmount(cursor.getFloatOrDefault("auctualAmount"));
    model.setLoanDays(cursor.getFloatOrDefault("loanDays"));
    model.setInterestRate(cursor.getDoubleOrDefault("interestRate"));
    model.setCreditQueryFeeRate(cursor.getDoubleOrDefault("creditQueryFeeRate"));
    model.setManagementFeeRate(cursor.getDoubleOrDefault("managementFeeRate"));
    model.setOverdueFeeRate(cursor.getDoubleOrDefault("overdueFeeRate"));
    model.setExtraOverdueFeeRate(cursor.getDoubleOrDefault("extraOverdueFeeRate"));
    model.setExtraOverdueFeeDays(cursor.getFloatOrDefault("extraOverdueFeeDays"));
    model.setContinuationFee(cursor.getDoubleOrDefault("continuationFee"));
    model.setId(cursor.getLongOrDefault("id"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setProductName(cursor.getStringOrDefault("productName"));
    model.setCreateTime(cursor.getStringOrDefault("createTime"));
  }

  @Override
  public final boolean exists(LoanProductEntity model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id and reports whether any exist. Other fields are
    // not compared, so a stored row with the same id but different values still counts as present.
    return SQLite.selectCountOf().from(LoanProductEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LoanProductEntity model) {
    // The clause holds one condition, id equals the model's id, and exists uses it to locate the
    // row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Class<LoanProductEntity> getModelClass() {
    return LoanProductEntity.class;
  }

  @Override
  public final LoanProductEntity newInstance() {
    // Returns the empty object that loadFromCursor then fills column by column.
    return new LoanProductEntity();
  }
}
