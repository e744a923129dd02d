// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EquipmentSlot (without BODY).
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
