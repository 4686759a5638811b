/*
 * Computes a character's defense, attack and spell power using one shared pattern. The base is the
 * level bonus plus any bestiary power, plus a per-unit bonus for each unit that is not excluded.
 * That base is scaled by a percentage boost, and the result is then scaled by the profile rank.
 * The boost starts at 100 and adds or subtracts ability-effect sums and the golden bonus; spell
 * power also adds a per-summon synergy bonus. All methods are static and read only the given
 * player state.
 */
package app.shop;

import com.badlogic.gdx.utils.ObjectFloatMap;

import model.Creature;
import model.Summon;
import model.Unit;
import game.PlayerState;
import abilities.AbilityProto.Ability.AbilityType;
import proto.EffectProto.EffectKind;
import settings.PowerScaler;
import settings.StatSums;
import settings.UnitBonuses;
import settings.UnitChecks;

public class PowerCalculator {

    public static int defensePower(PlayerState character) {
        int armorBase = LevelBonus.forLevel(character.getProfile().getLevel()) + bestiaryBonus(character);
        for (Creature unit : character.getUnits().values())
            armorBase += unitArmorBonus(unit, character.getProfile().getLevel());

        final int PERCENT = 100;
        int armorBoost = PERCENT + StatSums.sum(character.getAbilityEffects(), AbilityType.INCREASE_STANDING_ARMOR) +
                StatSums.sum(character.getAbilityEffects(), AbilityType.INCREASE_ARMOR) - StatSums.sum(character.getAbilityEffects(), AbilityType.DECREASE_ARMOR) +
                goldenBonus(character);
        // Integer division truncates: base 230 with boost 150 gives 230 * 150 / 100 = 345, and
        // with boost 95 gives 218.
        int defense = armorBase * armorBoost / PERCENT;
        return PowerScaler.scale(character.getProfile().getRank(), defense);
    }

    public static int attackPower(PlayerState character) {
        int attackBase = LevelBonus.forLevel(character.getProfile().getLevel()) + bestiaryBonus(character);
        for (Creature unit : character.getUnits().values())
            attackBase += unitAttackBonus(unit, character.getProfile().getLevel());

        final int PERCENT = 100;
        int attackBoost = PERCENT + StatSums.sum(character.getAbilityEffects(), AbilityType.INCREASE_ATTACK) -
                StatSums.sum(character.getAbilityEffects(), AbilityType.DECREASE_ATTACK) + goldenBonus(character);
        int damage = attackBase * attackBoost / PERCENT;
        return PowerScaler.scale(character.getProfile().getRank(), damage);
    }


    /**
     * Adds the BESTIARY effect's power when that ability is present, and 0 otherwise, to each of
     * the three bases.
     */
    private static int bestiaryBonus(PlayerState character) {
        return character.getAbilityEffects().containsKey(AbilityType.BESTIARY) ?
                character.getAbilityEffects().get(AbilityType.BESTIARY).getPower() : 0;
    }

    /**
     * Excluded units contribute 0; the attack and spell variants below apply the same filter.
     */
    private static int unitArmorBonus(Creature unit, int level) {
        int armor = 0;
        if (!UnitChecks.isExcluded(unit.getDefinition()))
            armor += UnitBonuses.armorBonus(unit, unit.getDefinition().getAttributes().getValues(), level);

        return armor;
    }


    private static int unitAttackBonus(Creature unit, int level) {
        int attack = 0;
        if (!UnitChecks.isExcluded(unit.getDefinition())) {
            attack += UnitBonuses.attackBonus(unit, unit.getDefinition().getAttributes().getValues(), level);
        }
        return attack;
    }

    private static int unitSpellBonus(Creature unit, int level) {
        int spell = 0;
        if (!UnitChecks.isExcluded(unit.getDefinition()))
            spell += UnitBonuses.spellBonus(unit, unit.getDefinition().getAttributes().getValues(), level);

        return spell;
    }


    public static int spellPower(PlayerState character) {
        int powerBase = LevelBonus.forLevel(character.getProfile().getLevel()) + bestiaryBonus(character);
        for (Creature unit : character.getUnits().values())
            powerBase += unitSpellBonus(unit, character.getProfile().getLevel());

        final int PERCENT = 100;
        // Unlike the other two, spell power subtracts REDUCE_SPELL_POWER and adds the summon
        // synergy bonus.
        int powerBoost = PERCENT - StatSums.sum(character.getAbilityEffects(), AbilityType.REDUCE_SPELL_POWER) +
                StatSums.sum(character.getAbilityEffects(), AbilityType.INCREASE_MAGIC) + goldenBonus(character) + summonSynergyBonus(character);
        int power = powerBase * powerBoost / PERCENT;
        return PowerScaler.scale(character.getProfile().getRank(), power);
    }

    /**
     * Percentage points added to every boost: 50 for the GOLDEN ability, plus 10 while the
     * ten-percent active effect is on, for at most 60.
     */
    private static int goldenBonus(PlayerState character) {
        int percentage = character.getAbilityEffects().containsKey(AbilityType.GOLDEN) ? 50 : 0;
        ObjectFloatMap<EffectKind> effects = character.getModifiers().getActiveEffects();
        percentage += effects.containsKey(EffectKind.ATTACK_ARMOR_SPELL_POWER_10_PERCENT) ? 10 : 0;
        return percentage;
    }

    /**
     * Counts the summons among all units whose owner id matches this character's summoner id, then
     * multiplies by the effect power. For example, 3 summons at power 5 add 15 percentage points.
     * Without the ability, it returns 0 without scanning the units.
     */
    private static int summonSynergyBonus(PlayerState character) {
        if (!character.getAbilityEffects().containsKey(AbilityType.SUMMON_SYNERGY)) return 0;
        long ownerId = character.getSummonerId();
        int count = 0;
        for (Unit unit : character.getAllUnits().values()) {
            if (unit instanceof Summon && ((Summon) unit).getOwnerId() == ownerId)
                count += 1;
        }
        return count * character.getAbilityEffects().get(AbilityType.SUMMON_SYNERGY).getPower();
    }
}
