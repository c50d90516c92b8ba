package Eshop;

/**
 * Jádro obchodu; panel obchodu si ho jen vytvoří, data obsluhují třídy modelu samy.
 */
public class EshopCore {
}
