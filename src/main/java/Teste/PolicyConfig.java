package Teste;

import java.util.Arrays;
import java.util.Map;

/** Parsed representation of the raw config value for the one policy. */
public final class PolicyConfig {
  /** String value of the name of the policy this config is for. */
  public final String policyName;
  public final Map rawConfigValue;

  public PolicyConfig(String policyName, Map rawConfigValue) {
    // Both fields are required non-null.
    Preconditions.checkNotNull(policyName, "policyName");
    this.policyName = policyName;
    Preconditions.checkNotNull(rawConfigValue, "rawConfigValue");
    // The map is stored as given, not copied. Later changes by the caller show up in equals and
    // hashCode.
    this.rawConfigValue = rawConfigValue;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof PolicyConfig) {
      PolicyConfig that = (PolicyConfig) other;
      return this.policyName.equals(that.policyName)
          && this.rawConfigValue.equals(that.rawConfigValue);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Arrays.hashCode(new Object[] {policyName, rawConfigValue});
  }

  @Override
  public String toString() {
    FieldStringBuilder helper = SharedUtils.toStringHelper(this);
    helper.add("policyName", this.policyName);
    helper.add("rawConfigValue", this.rawConfigValue);
    return helper.toString();
  }
}
